<?xml version="1.0" encoding="UTF-8"?>
<estructura>
  <titulo>La Bamba</titulo>
  <interprete>Los Lobos</interprete>
  <hora>20:45</hora>
  <categoria>Clásicos</categoria>
</estructura>
